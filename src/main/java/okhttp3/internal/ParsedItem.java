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

    /**
     * Every field is pulled out of one HTML fragment; the first failing step leaves it and all
     * later fields null.
     */
    public ParsedItem(String html)
    {
        try
        {
            this.html = html;
            dataId = RegexUtils.findGroup(html, "data-id=\"([^\"]+)\"");
            dataUrl = RegexUtils.findGroup(html, "data-url=\"([^\"]+)\"");
            imageUrl = RegexUtils.findGroup(html, "<img src=\"([^\"]+)\"");
            // Relative image paths get the current domain prefixed, e.g. "/i/1.jpg" becomes domain
            // + "/i/1.jpg".
            if (imageUrl.startsWith("/"))
                imageUrl = String.format("%s%s", DomainProvider.getDomain(App.getAppContext()), imageUrl);

            type = RegexUtils.findGroup(html, "<i class=\"entity\">([^\"]+)<\\/i>");
            itemTitle = RegexUtils.findGroup(html, "<div class=\"b-content__inline_item-link\">.*?<a href=\".*?\">([^\"]+)<\\/a>");
            // Example: "2 сезон, 5 серия" lowercases to "2 s, 5 e" and then compacts to "2s5e".
            info = RegexUtils.findGroup(html, "<span class=\"info\">([^\"]+)<\\/span>").toLowerCase()
                    .replace("сезон", "s")
                    .replace("серия", "e")
                    .replace(" ", "")
                    .replace(",", "");

            description = RegexUtils.findGroup(html, "<div>([^\"]+)<\\/div>.*?<\\/div><\\/div>");
            // Closing div tags caught by the lazy match are stripped before trimming.
            description = description.replace("</div>", "").trim();
        } catch (Exception x)
        {
        }
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getDescription()
    {
        return description;
    }

    public String getDataId()
    {
        return dataId;
    }

    public String getDataUrl()
    {
        return dataUrl;
    }

    public String getInfo()
    {
        return info;
    }

    public String getItemTitle()
    {
        return itemTitle;
    }

    public String getType()
    {
        return type;
    }

    @Override
    public String toString()
    {
        // Returns the raw HTML this item was parsed from.
        return html;
    }
}
