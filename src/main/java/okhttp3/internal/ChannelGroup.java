/*
 * Plain data holder for a named group with a link and a list of ChannelItem entries.
 */
package okhttp3.internal;

import java.util.List;

public class ChannelGroup {
    public String name;
    public String link;
    public List<ChannelItem> items;
}
