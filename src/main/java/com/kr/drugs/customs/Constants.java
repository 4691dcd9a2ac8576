package com.kr.drugs.customs;

public interface Constants {

    /**
     * Despite the URL_ prefix, these three are HTML fragments: table body start, table body end
     * and row end.
     */
    public static final String URL_START = "</thead> <tbody>";

    public static final String URL_END = "</tbody>";

    public static final String URL_SPLIT = "</tr>";

    /**
     * The search text is appended directly after "Text=".
     */
    public static final String KEYWORD_URL="https://www.webteb.com/drug/search?Text=";

    public static final String BY_LETTER_URL="https://www.webteb.com/drug/list/";

    public static final String MARKET = "https://play.google.com/store/apps/details?id=";

    public static final String dump1= " </td> ";

    public static final String dump2="<tr itemscope itemtype='http://schema.org/Drug'> <td class=\"text-right\"> <a ";

}
