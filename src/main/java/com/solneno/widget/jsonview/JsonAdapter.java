/*
 * Shows a JSON text as a collapsible tree in a RecyclerView, one TextView row per visible entry.
 * The constructor parses the text with JsonHelper into a JsonItemBean tree. refresh flattens that
 * tree depth-first into visible, descending only into expanded nodes. Every change to the tree
 * goes through refresh, which rebuilds the whole list and notifies the adapter; that includes a
 * tap, expand or collapse all, and an edit. render turns each entry into coloured text indented by
 * its depth, and generateJson turns the edited tree back into JSON through JsonHelper.toJson.
 */
package com.solneno.widget.jsonview;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solneno.network.networkwatcher.NetworkWatcherHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable JSON tree in a RecyclerView: one row per visible entry, indented by depth. A tap
 * opens or closes a node; a long press hands the entry to the JsonOperationCallback. Edits made
 * through IJsonOperation change the tree, and generateJson writes it back out.
 */
public class JsonAdapter extends RecyclerView.Adapter<JsonAdapter.Holder> implements IJsonOperation {
    private final JsonItemBean root;
    /**
     * The flattened rows in display order; positions passed to onBindViewHolder index into this
     * list, so it must be rebuilt whenever the tree changes.
     */
    private final List<JsonItemBean> visible = new ArrayList<>();
    private JsonOperationCallback callback;

    public JsonAdapter(String json) {
        root = JsonHelper.parse(json);
        refresh();
    }

    public void setCallback(JsonOperationCallback callback) {
        this.callback = callback;
    }

    private void refresh() {
        visible.clear();
        collect(root);
        notifyDataSetChanged();
    }

    /**
     * Pre-order walk: a node is listed before its children, and everything below a collapsed node
     * is skipped, however deep it goes.
     */
    private void collect(JsonItemBean item) {
        visible.add(item);
        if (item.isNode && item.expanded) {
            for (JsonItemBean child : item.children) {
                collect(child);
            }
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (4 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        JsonItemBean item = visible.get(position);
        TextView textView = (TextView) holder.itemView;
        float density = textView.getResources().getDisplayMetrics().density;
        // The left padding is replaced by 16dp per level, so a depth-2 entry at density 2 starts
        // 64px in; the other three sides keep the 4dp set in onCreateViewHolder.
        textView.setPadding((int) (item.level * 16 * density), textView.getPaddingTop(), textView.getPaddingRight(), textView.getPaddingBottom());
        // The single-line setting is read from NetworkWatcherHelper on every bind, so a change
        // shows on rows as they are rebound.
        textView.setSingleLine(NetworkWatcherHelper.showJsonSingleLine);
        if (NetworkWatcherHelper.showJsonSingleLine) {
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        textView.setText(render(item));
        // Both listeners capture the item bound here and are replaced on each bind, so a recycled
        // view always acts on its current entry.
        textView.setOnClickListener(v -> {
            if (item.isNode) {
                item.expanded = !item.expanded;
                refresh();
            }
        });
        textView.setOnLongClickListener(v -> {
            // The root has no parent, so a long press on it is not consumed and never reaches the
            // callback.
            if (callback != null && item.parent != null) {
                callback.operate(item);
                return true;
            }
            return false;
        });
    }

    private static CharSequence render(JsonItemBean item) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (item.parent != null) {
            // Object members show their name in quotes and array entries their bare index, e.g.
            // "name": versus 0:.
            String key = item.parent.isObjectOrArray ? "\"" + item.curJsonItemKey + "\"" : String.valueOf(item.curJsonItemKey);
            append(text, key, JsonHelper.KEY_COLOR);
            append(text, ": ", JsonHelper.BRACKET_COLOR);
        }
        if (item.isNode) {
            String sign = item.expanded ? "- " : "+ ";
            // Nodes show a sign and their child count: a collapsed object with three members reads
            // "+ {3}", an expanded two-element array "- [2]".
            String body = item.isObjectOrArray ? "{" + item.children.size() + "}" : "[" + item.children.size() + "]";
            append(text, sign + body, JsonHelper.BRACKET_COLOR);
        } else if (item.value instanceof Number) {
            append(text, String.valueOf(item.value), JsonHelper.NUMBER_COLOR);
        } else if (item.value instanceof Boolean) {
            append(text, String.valueOf(item.value), JsonHelper.BOOLEAN_COLOR);
        } else if (item.value == null || item.value == JSONObject.NULL) {
            append(text, "null", JsonHelper.NULL_COLOR);
        } else {
            append(text, "\"" + item.value + "\"", JsonHelper.TEXT_COLOR);
        }
        return text;
    }

    private static void append(SpannableStringBuilder text, String part, int color) {
        int start = text.length();
        text.append(part);
        // Each part gets its own colour span covering exactly the characters just appended.
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public int getItemCount() {
        return visible.size();
    }

    @Override
    public String generateJson() {
        return String.valueOf(JsonHelper.toJson(root));
    }

    @Override
    public void expandAllJsonItems() {
        setExpanded(root, true);
        refresh();
    }

    @Override
    public void collapseAllJsonItems() {
        setExpanded(root, false);
        // Everything below the root is collapsed, but the root itself stays open so its direct
        // children remain listed.
        root.expanded = true;
        refresh();
    }

    private static void setExpanded(JsonItemBean item, boolean expanded) {
        item.expanded = expanded;
        for (JsonItemBean child : item.children) {
            setExpanded(child, expanded);
        }
    }

    @Override
    public void changeJsonItem(JsonItemBean parentKvItem, Object newValue) {
        // The value is replaced in place; the item keeps its key, depth and position among its
        // siblings.
        parentKvItem.value = newValue;
        refresh();
    }

    @Override
    public void appendJsonObject(JsonItemBean parentJsonItem, String key, JSONObject newJsonObject) {
        // JsonHelper.build turns the whole new object into a subtree one level below the parent,
        // children included. The parent is opened so the new entry shows at once.
        JsonItemBean child = JsonHelper.build(parentJsonItem, key, newJsonObject, parentJsonItem.level + 1);
        parentJsonItem.children.add(child);
        parentJsonItem.expanded = true;
        refresh();
    }

    @Override
    public void appendJsonValue(JsonItemBean parentJsonItem, String key, Object object) {
        // A plain value becomes a single leaf appended after the existing children.
        parentJsonItem.children.add(new JsonItemBean(parentJsonItem, key, object, parentJsonItem.level + 1));
        parentJsonItem.expanded = true;
        refresh();
    }

    @Override
    public void deleteJsonItem(JsonItemBean parentKvItem) {
        JsonItemBean parent = parentKvItem.parent;
        if (parent == null) {
            return;
        }
        parent.children.remove(parentKvItem);
        // After a removal from an array the remaining children are renumbered from 0, so removing
        // index 1 of [a, b, c] leaves a at 0 and c at 1.
        if (!parent.isObjectOrArray) {
            // array entries keep their keys equal to their indexes
            for (int i = 0; i < parent.children.size(); i++) {
                parent.children.get(i).curJsonItemKey = i;
            }
        }
        refresh();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
