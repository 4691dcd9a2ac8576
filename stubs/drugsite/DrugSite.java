/*
 * Stand-in for the drug site, which can't be reached from here: a small local HTTP server that
 * makes its pages from a few drugs of its own, in the form that the app's parsers read. The app
 * is pointed at it with the system property "drugs.site" (see customs/Utils).
 *   /drug/search?Text=t   the drugs whose name or other name holds t
 *   /drug/list/L          the drugs whose other name starts with the letter L
 *   /drug/category/C      the drugs of category C
 *   /drug/NAME            the article of the drug whose other name is NAME (lower case)
 */
package drugsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class DrugSite {

    /** Each drug: name, other name, category, what it is used for. */
    static final String[][] DRUGS = {
            {"باراسيتامول", "Paracetamol", "painkillers", "يستخدم لتخفيف الألم وخفض الحرارة."},
            {"إيبوبروفين", "Ibuprofen", "painkillers", "مضاد للالتهاب يخفف الألم."},
            {"أموكسيسيلين", "Amoxicillin", "antibiotics", "مضاد حيوي لعلاج الالتهابات البكتيرية."},
            {"أزيثروميسين", "Azithromycin", "antibiotics", "مضاد حيوي لالتهابات الجهاز التنفسي."},
    };

    /** Serves the site on this machine's loopback address; port 0 takes a free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/drug/", DrugSite::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/drug/".length());
        String query = exchange.getRequestURI().getRawQuery();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/drug/";
        String page = null;
        if (path.equals("search") && query != null && query.startsWith("Text=")) {
            String text = URLDecoder.decode(query.substring("Text=".length()), "UTF-8").toLowerCase();
            page = results(base, 0, text);
        } else if (path.startsWith("list/")) {
            page = results(base, 1, path.substring("list/".length()).toLowerCase());
        } else if (path.startsWith("category/")) {
            page = results(base, 2, path.substring("category/".length()));
        } else {
            for (String[] drug : DRUGS)
                if (drug[1].toLowerCase().equals(path))
                    page = article(base, drug);
        }
        byte[] body = (page == null ? "<html><body>Not found</body></html>" : page).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The results table: by 0 a search text, by 1 a first letter, by 2 a category. */
    private static String results(String base, int by, String key) {
        StringBuilder rows = new StringBuilder();
        for (String[] drug : DRUGS) {
            boolean match = by == 0 ? drug[0].toLowerCase().contains(key) || drug[1].toLowerCase().contains(key)
                    : by == 1 ? drug[1].toLowerCase().startsWith(key) : drug[2].equals(key);
            if (match)
                rows.append("<tr itemscope itemtype='http://schema.org/Drug'> <td class=\"text-right\"> <a href=\"")
                        .append(base).append(drug[1].toLowerCase()).append("\" class=\"drug\"><span itemprop='name'>")
                        .append(drug[0]).append("</span></a> </td> <td><span >").append(drug[1])
                        .append("</span> </td> </tr> ");
        }
        return "<html><body><table class=\"drug-names\"><thead><tr><th><span>الاسم</span></th>"
                + "<th><span>Name</span></th></tr></thead> <tbody> " + rows + "</tbody></table></body></html>";
    }

    /** The article, with its page-links list, back-to-top links and a link to each drug of its category. */
    private static String article(String base, String[] drug) {
        StringBuilder related = new StringBuilder();
        for (String[] other : DRUGS)
            if (other != drug && other[2].equals(drug[2]))
                related.append("<li><a href=\"").append(base).append(other[1].toLowerCase()).append("\">")
                        .append(other[0]).append("</a></li>");
        return "<html><head><meta charset=\"utf-8\"><title>" + drug[0] + "</title></head><body><h1>" + drug[0]
                + "</h1><article><ul class=\"page-links\"><li><a href=\"#uses\">الاستخدامات</a></li>"
                + "<li><a href=\"#related\">أدوية مشابهة</a></li></ul>"
                + "<h2 id=\"uses\">الاستخدامات</h2><p>" + drug[1] + ": " + drug[3] + "</p>"
                + "<a class=\"back-to-top\" href=\"#\"><span>Top</span></a>"
                + "<h2 id=\"related\">أدوية مشابهة</h2><ul>" + related + "</ul>"
                + "<a class=\"back-to-top\" href=\"#\"><span>Top</span></a></article></body></html>";
    }
}
