/*
 * Parses one HTML listing fragment into text fields by running a regex for each one through yg0.a,
 * and keeps the raw HTML for toString. Fields are filled in order inside one try; any exception
 * ends parsing, leaving that field and every later one null.
 */
package okhttp3.internal;

import com.pellato.global.frameworks.App;

import java.io.Serializable;

public class ParsedItem implements Serializable
{
    private String imageUrl;

    private String type;

    private String itemTitle;

    private String info;

    private String description;

    private String dataId;

    private String dataUrl;

    private String html;

    public ParsedItem(String html)
    {
        try
        {
            this.html = html;
            dataId = yg0.a(html, "data-id=\"([^\"]+)\"");
            dataUrl = yg0.a(html, "data-url=\"([^\"]+)\"");
            imageUrl = yg0.a(html, "<img src=\"([^\"]+)\"");
            // A root-relative image path gets the prefix from rf0.e so the stored URL is complete.
            if (imageUrl.startsWith("/"))
                imageUrl = String.format("%s%s", rf0.e(App.getAppContext()), imageUrl);

            type = yg0.a(html, "<i class=\"entity\">([^\"]+)<\\/i>");
            itemTitle = yg0.a(html, "<div class=\"b-content__inline_item-link\">.*?<a href=\".*?\">([^\"]+)<\\/a>");
            // Episode info is shortened: "2 сезон, 5 серия" becomes "2 s, 5 e" after the word
            // swaps, then "2s5e" once spaces and commas are removed.
            info = yg0.a(html, "<span class=\"info\">([^\"]+)<\\/span>").toLowerCase()
                    .replace("сезон", "s")
                    .replace("серия", "e")
                    .replace(" ", "")
                    .replace(",", "");

            description = yg0.a(html, "<div>([^\"]+)<\\/div>.*?<\\/div><\\/div>");
            // The regex match may keep closing div tags, which are removed here before trimming.
            description = description.replace("</div>", "").trim();
        } catch (Exception x)
        {
        }
    }

    public String a()
    {
        return imageUrl;
    }

    public String c()
    {
        return description;
    }

    public String b()
    {
        return dataId;
    }

    public String d()
    {
        return dataUrl;
    }

    public String e()
    {
        return info;
    }

    public String f()
    {
        return itemTitle;
    }

    public String g()
    {
        return type;
    }

    @Override
    public String toString()
    {
        // Returns the unparsed HTML passed to the constructor.
        return html;
    }
}
