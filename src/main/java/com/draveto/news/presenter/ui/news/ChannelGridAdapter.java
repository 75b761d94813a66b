/*
 * Base adapter for the channel and region grids. It works on its own copy of the list, and
 * subclasses supply only the name shown in each cell. getView hides up to two cells: the last one
 * while isVisible is false, and the one at removePosition. isListChanged becomes true on any add
 * or marked removal and is never set back to false here.
 */
package com.draveto.news.presenter.ui.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draveto.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter over a channel list of the channel screens. A channel moving in is added hidden
 * (setVisible(false), addItem) until its animation ends; one moving out is marked by setRemove and
 * dropped by remove.
 */
public abstract class ChannelGridAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> channelList;
    private boolean isVisible = true;
    /**
     * -1 means no removal is pending; remove checks for it before touching the list.
     */
    private int removePosition = -1;
    private boolean isListChanged = false;

    public ChannelGridAdapter(Context context, List<T> channelList) {
        this.context = context;
        // A copy, so the manager's default lists stay as they are.
        this.channelList = new ArrayList<>(channelList);
    }

    protected abstract String getName(T channel);

    @Override
    public int getCount() {
        return channelList.size();
    }

    @Override
    public T getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id shifts when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells keep their old visibility, so it is set on every call below, not only
        // when hiding.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_item_channel, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.text_item);
        textView.setText(getName(getItem(position)));
        // Example: with 5 channels and isVisible false, position 4 is hidden; after setRemove(2),
        // position 2 is hidden too until remove runs.
        boolean hidden = (!isVisible && position == channelList.size() - 1) || position == removePosition;
        // INVISIBLE rather than GONE keeps the hidden cell's slot in the grid.
        view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    public List<T> getChannelList() {
        return channelList;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void addItem(T channel) {
        channelList.add(channel);
        isListChanged = true;
        notifyDataSetChanged();
    }

    public void setRemove(int position) {
        removePosition = position;
        isListChanged = true;
        notifyDataSetChanged();
    }

    public void remove() {
        if (removePosition >= 0) {
            // removePosition is an int, so this is the index overload of remove.
            channelList.remove(removePosition);
        }
        // The mark is cleared even when nothing was removed, and the grid is redrawn either way.
        removePosition = -1;
        notifyDataSetChanged();
    }

    public boolean isListChanged() {
        return isListChanged;
    }
}
