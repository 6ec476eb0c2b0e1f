/*
 * The constructor builds a tab row, with one tab per level and a close mark, over a ListView.
 * State is held in selected, the pick at each level, and level, the level on screen. showLevel
 * lists the children of the previous pick, onPicked records a pick and clears deeper ones, and
 * refreshTabs redraws the tabs from selected. setSelection preloads picks, and the style setters
 * redraw the level on screen. A final pick goes to the QuadCallback as four nodes, with unreached
 * levels null.
 */
package com.quateno.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Four-level cascading picker (e.g. province / city / county / street) over a CategoryNode tree:
 * a row of level tabs over a list of the current level's nodes. Picking a node opens the next
 * level; picking a leaf or the fourth level reports the chosen nodes.
 */
public class AddressSelector {

    public interface OnDialogCloseListener {
        void dialogclose();
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * Sizes the tab and pick arrays; setSelection's parameters and the four-node result are
     * written for exactly four levels.
     */
    private static final int LEVELS = 4;
    private final Context context;
    private final LinearLayout root;
    private final TextView[] tabs = new TextView[LEVELS];
    private final ListView listView;
    private final List<CategoryNode> roots;
    /**
     * A non-null entry always has non-null entries before it: onPicked clears deeper picks, and
     * setSelection stops at the first level that does not match.
     */
    private final CategoryNode[] selected = new CategoryNode[LEVELS];
    /**
     * The adapter reads this when it draws rows, so it must name the level whose list is on
     * screen.
     */
    private int level;
    private int textColor = Color.BLACK;
    private int selectedColor = Color.RED;
    private int unselectedColor = Color.GRAY;
    private float textSize = 14f;
    private QuadCallback addressListener;
    private OnColorSelectedListener colorListener;
    private OnDialogCloseListener closeListener;

    public AddressSelector(Context context, List<CategoryNode> roots) {
        this.context = context;
        this.roots = roots != null ? roots : new ArrayList<CategoryNode>();
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout tabRow = new LinearLayout(context);
        for (int i = 0; i < LEVELS; i++) {
            final int index = i;
            tabs[i] = new TextView(context);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setPadding(20, 24, 20, 24);
            // Any tab can be tapped, but showLevel ignores a level whose parent has not been
            // picked.
            tabs[i].setOnClickListener(v -> showLevel(index));
            tabRow.addView(tabs[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        TextView close = new TextView(context);
        close.setText("×");
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.dialogclose();
            }
        });
        tabRow.addView(close);
        root.addView(tabRow);
        listView = new ListView(context);
        listView.setOnItemClickListener((parent, view, position, id) -> onPicked(position));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Starts on the root list, with every tab but the first invisible.
        showLevel(0);
    }

    public View getView() {
        return root;
    }

    private List<CategoryNode> nodesOf(int lvl) {
        if (lvl == 0) {
            return roots;
        }
        CategoryNode parent = selected[lvl - 1];
        // Returns an empty list for an unpicked parent or a node without children, so callers
        // never receive null.
        return parent == null || parent.getChildren() == null ? new ArrayList<CategoryNode>() : parent.getChildren();
    }

    private void showLevel(int lvl) {
        // A level whose parent is unpicked cannot open; nothing changes, e.g. when the third tab
        // is tapped before a city is chosen.
        if (lvl > 0 && selected[lvl - 1] == null) {
            return;
        }
        level = lvl;
        List<String> names = new ArrayList<>();
        for (CategoryNode node : nodesOf(lvl)) {
            names.add(node.getName());
        }
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                // Looks the node up by position in the same list the names came from, and
                // highlights it when it is the very node stored in selected for this level.
                CategoryNode node = nodesOf(level).get(position);
                tv.setTextColor(node == selected[level] ? selectedColor : textColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                return tv;
            }
        });
        refreshTabs();
    }

    private void refreshTabs() {
        for (int i = 0; i < LEVELS; i++) {
            // Unreachable tabs are INVISIBLE and not GONE, so each keeps its equal-weight slot and
            // the row does not shift.
            boolean reachable = i == 0 || selected[i - 1] != null;
            tabs[i].setVisibility(reachable ? View.VISIBLE : View.INVISIBLE);
            tabs[i].setText(selected[i] != null ? selected[i].getName() : "请选择");
            tabs[i].setTextColor(i == level ? selectedColor : unselectedColor);
            tabs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    private void onPicked(int position) {
        selected[level] = nodesOf(level).get(position);
        // A new pick makes the deeper picks stale, because they were children of the old node.
        for (int i = level + 1; i < LEVELS; i++) {
            selected[i] = null;
        }
        List<CategoryNode> children = selected[level].getChildren();
        // Moves on only if a deeper level exists and the node has children; otherwise the pick is
        // final, e.g. a province without children reports (province, null, null, null).
        if (level < LEVELS - 1 && children != null && !children.isEmpty()) {
            showLevel(level + 1);
        } else {
            refreshTabs();
            if (addressListener != null) {
                // The listener hears only final picks, not the steps between levels.
                addressListener.onResult(selected[0], selected[1], selected[2], selected[3]);
            }
        }
    }

    /**
     * Preselects by position at each level; a code that does not match the node there ends the
     * preselection at that level.
     */
    public void setSelection(String provinceCode, int province, String cityCode, int city, String countyCode, int county, String streetCode, int street) {
        String[] codes = {provinceCode, cityCode, countyCode, streetCode};
        int[] positions = {province, city, county, street};
        // Index of the deepest matched level, shown at the end; it stays 0 when nothing matches,
        // which shows the root list.
        int last = 0;
        Arrays.fill(selected, null);
        for (int i = 0; i < LEVELS; i++) {
            List<CategoryNode> nodes = nodesOf(i);
            // A null code skips the id check, so the position alone decides; e.g. a matching
            // province at 3 with city position 99 stops at the city, leaving only the province
            // picked.
            if (positions[i] < 0 || positions[i] >= nodes.size() || (codes[i] != null && !codes[i].equals(nodes.get(positions[i]).getId()))) {
                break;
            }
            selected[i] = nodes.get(positions[i]);
            last = i;
        }
        // Shows the list holding the deepest pick, with that pick highlighted; the address
        // listener is not called.
        showLevel(last);
    }

    public void setBackgroundColor(int colorId) {
        // Takes a color resource id and resolves it, unlike the other setters, which take color
        // values.
        root.setBackgroundColor(context.getResources().getColor(colorId));
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // showLevel rebuilds the adapter, so every visible row picks up the new color.
        showLevel(level);
    }

    public void setColorHex(String colorHex) {
        // parseColor throws IllegalArgumentException on a string it cannot read, and it does so
        // before the field changes.
        selectedColor = Color.parseColor(colorHex);
        showLevel(level);
        if (colorListener != null) {
            colorListener.onColorSelected(selectedColor);
        }
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        showLevel(level);
    }

    public void setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
        // Only the tabs use this color, so the list is not rebuilt.
        refreshTabs();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        showLevel(level);
    }

    public void setOnAddressSelectedListener(QuadCallback listener) {
        this.addressListener = listener;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.colorListener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener listener) {
        this.closeListener = listener;
    }
}
