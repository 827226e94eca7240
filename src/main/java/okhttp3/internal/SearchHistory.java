/*
 * Keeps the last five search results in a private SharedPreferences file as JSON strings under
 * slots s1 to s5, with the newest in s1. Pushing an entry writes it to s1 and moves the previous
 * occupant down one slot. Each step reads its slot before overwriting it and passes the old value
 * on, until s5 is overwritten and its old value dropped. HistoryReader reads the slots back and
 * joins them into a JSON array; errors anywhere are swallowed.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchHistory {
    /**
     * commit writes synchronously, so the history is empty on disk when this returns.
     */
    public static void clearHistory(Context context){
        context
                .getSharedPreferences("SearchHistory", Context.MODE_PRIVATE)
                .edit()
                .clear()
                .commit();
    }

    public static void pushEntry(String id, String title, String subtitle, Context context){
        try {
            JSONObject item = new JSONObject();
            item.put("id", id);
            item.put("title", title);
            item.put("subtitle", subtitle);
            // Read before the overwrite below; without this, the previous newest entry would be
            // lost instead of shifted.
            String current = HistoryReader.readSlot1(context);
            SharedPreferences.Editor editor = context
                    .getSharedPreferences("SearchHistory", Context.MODE_PRIVATE)
                    .edit();
            editor.putString("s1", item.toString());
            editor.commit();
            // The shift stops at the first empty slot, so with s1 and s2 filled, a push fills s3
            // and leaves s4 and s5 untouched.
            if (current.length() > 0){
                JSONObject old = new JSONObject(current);
                // A stored entry that lacks id, title or subtitle throws here, which ends the
                // shift with the new entry already saved in s1.
                insertAtSlot2(old.getString("id"), old.getString("title"), old.getString("subtitle"), context);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * True when id occurs anywhere in the serialized history text, even inside another field or a
     * longer id; an empty history reads as "[]".
     */
    public static boolean isInHistory(Context context, String id){
       String history = HistoryReader.getHistoryJson(context);
       return history.contains(id);
    }

    /**
     * The same shift step as pushEntry, one slot lower; each level is a separate method, so the
     * depth is fixed at five.
     */
    private static void insertAtSlot2(String id, String title, String subtitle, Context context){
        try {
            JSONObject item = new JSONObject();
            item.put("id", id);
            item.put("title", title);
            item.put("subtitle", subtitle);
            String current = HistoryReader.readSlot2(context);
            SharedPreferences.Editor editor = context
                    .getSharedPreferences("SearchHistory", Context.MODE_PRIVATE)
                    .edit();
            editor.putString("s2", item.toString());
            editor.commit();
            if (current.length() > 0){
                JSONObject old = new JSONObject(current);
                insertAtSlot3(old.getString("id"), old.getString("title"), old.getString("subtitle"), context);
            }
        } catch (Exception ignored) {
        }
    }

    private static void insertAtSlot3(String id, String title, String subtitle, Context context){
        try {
            JSONObject item = new JSONObject();
            item.put("id", id);
            item.put("title", title);
            item.put("subtitle", subtitle);
            String current = HistoryReader.readSlot3(context);
            SharedPreferences.Editor editor = context
                    .getSharedPreferences("SearchHistory", Context.MODE_PRIVATE)
                    .edit();
            editor.putString("s3", item.toString());
            editor.commit();
            if (current.length() > 0){
                JSONObject old = new JSONObject(current);
                insertAtSlot4(old.getString("id"), old.getString("title"), old.getString("subtitle"), context);
            }
        } catch (Exception ignored) {
        }
    }

    private static void insertAtSlot4(String id, String title, String subtitle, Context context){
        try {
            JSONObject item = new JSONObject();
            item.put("id", id);
            item.put("title", title);
            item.put("subtitle", subtitle);
            String current = HistoryReader.readSlot4(context);
            SharedPreferences.Editor editor = context
                    .getSharedPreferences("SearchHistory", Context.MODE_PRIVATE)
                    .edit();
            editor.putString("s4", item.toString());
            editor.commit();
            if (current.length() > 0){
                JSONObject old = new JSONObject(current);
                insertAtSlot5(old.getString("id"), old.getString("title"), old.getString("subtitle"), context);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Last slot: the new entry overwrites s5 without reading it, which drops the oldest entry.
     */
    private static void insertAtSlot5(String id, String title, String subtitle, Context context){
        try {
            JSONObject item = new JSONObject();
            item.put("id", id);
            item.put("title", title);
            item.put("subtitle", subtitle);
            SharedPreferences.Editor editor = context
                    .getSharedPreferences("SearchHistory", Context.MODE_PRIVATE)
                    .edit();
            editor.putString("s5", item.toString());
            editor.commit();
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the slots back; the per-slot readers are private and are also used by the enclosing
     * class to shift entries.
     */
    public static class HistoryReader {
        public static String getHistoryJson(Context context){
            // The default result when nothing is stored or the first slot fails to parse.
            String ret = "[]";
            try {
                JSONArray history = new JSONArray();
                if(readSlot1(context).length() > 0 ){
                    // Each non-empty slot is put at its fixed index, so an empty earlier slot
                    // leaves a null gap; s1 empty with s2 set gives [null,{...}].
                    history.put(0, new JSONObject(readSlot1(context)));
                    // ret is refreshed after each slot, so a slot that fails to parse ends the
                    // build and returns the slots read before it.
                    ret = history.toString();
                }
                if(readSlot2(context).length() > 0 ){
                    history.put(1, new JSONObject(readSlot2(context)));
                    ret = history.toString();
                }
                if(readSlot3(context).length() > 0 ){
                    history.put(2, new JSONObject(readSlot3(context)));
                    ret = history.toString();
                }
                if(readSlot4(context).length() > 0 ){
                    history.put(3, new JSONObject(readSlot4(context)));
                    ret = history.toString();
                }
                if(readSlot5(context).length() > 0 ){
                    history.put(4, new JSONObject(readSlot5(context)));
                    ret = history.toString();
                }
            } catch (Exception ignored) {
            }
            return ret;

        }

        /**
         * An unset slot reads as the empty string, which callers treat as empty.
         */
        private static String readSlot1(Context context){
            return context
                    .getSharedPreferences("SearchHistory", Context.MODE_PRIVATE)
                    .getString("s1","");
        }

        private static String readSlot2(Context context){
            return context
                    .getSharedPreferences("SearchHistory", Context.MODE_PRIVATE)
                    .getString("s2","");
        }
        private static String readSlot3(Context context){
            return context
                    .getSharedPreferences("SearchHistory", Context.MODE_PRIVATE)
                    .getString("s3","");
        }
        private static String readSlot4(Context context){
            return context
                    .getSharedPreferences("SearchHistory", Context.MODE_PRIVATE)
                    .getString("s4","");
        }
        private static String readSlot5(Context context){
            return context
                    .getSharedPreferences("SearchHistory", Context.MODE_PRIVATE)
                    .getString("s5","");
        }

    }
}
