package com.kr.drugs.customs;

public interface Constants {

    /**
     * HTML fragments of a results page: table body start, table body end and row end.
     */
    public static final String TABLE_BODY_START = "</thead> <tbody>";

    public static final String TABLE_BODY_END = "</tbody>";

    public static final String ROW_END = "</tr>";

    /**
     * The search text is appended directly after "Text=".
     */
    public static final String KEYWORD_URL="https://www.webteb.com/drug/search?Text=";

    public static final String BY_LETTER_URL="https://www.webteb.com/drug/list/";

    public static final String MARKET = "https://play.google.com/store/apps/details?id=";

    public static final String CELL_END= " </td> ";

    public static final String ROW_START="<tr itemscope itemtype='http://schema.org/Drug'> <td class=\"text-right\"> <a ";

}
