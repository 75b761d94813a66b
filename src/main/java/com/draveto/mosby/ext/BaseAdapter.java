/*
 * RecyclerView adapter base that keeps its items in one list and pairs each list edit with the
 * matching RecyclerView change notification, so the list and the shown rows stay in step.
 * Subclasses supply view holder creation and binding, and the fragments in this package fill it
 * through setData for a fresh load and addAll for each appended page.
 */
package com.draveto.mosby.ext;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<VH> {

    protected List<T> objects;

    public BaseAdapter() {

        objects = new ArrayList<>();
    }

    /**
     * The given list itself becomes the backing store, so edits made to it outside the adapter
     * change the rows without any notification.
     */
    public BaseAdapter(List<T> objects) {

        this.objects = objects;
    }

    /**
     * If data is the same list object as objects, clear empties it before addAll copies it, so the
     * adapter ends up empty.
     */
    public void setData(List<T> data) {

        objects.clear();

        objects.addAll(data);

        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {

        if (data == null || data.size() == 0) {

            return;
        }

        // The size before appending is the first new index: with 10 items and a page of 5,
        // positions 10 through 14 are reported as inserted.
        int positionOfInsert = objects.size();

        objects.addAll(data);

        notifyItemRangeInserted(positionOfInsert, data.size());
    }

    public void addAll(int position, List<T> data) {

        if (data == null || data.size() == 0) {

            return;
        }

        objects.addAll(position, data);

        // An insert at the head refreshes every row instead of reporting only the inserted range.
        if (position == 0) {

            notifyDataSetChanged();
        } else {

            notifyItemRangeInserted(position, data.size());
        }
    }

    public void addAll(T... items) {
        addAll(Arrays.asList(items));
    }

    public void add(T object) {

        int positionOfInsert = objects.size();
        objects.add(object);

        notifyItemInserted(positionOfInsert);
    }

    public void add(int position, T object) {

        objects.add(position, object);

        notifyItemInserted(position);
    }

    public void remove(int position) {

        objects.remove(position);

        notifyItemRemoved(position);
    }

    public T get(int position) {

        // Any position at or past the end yields null instead of throwing, but a negative position
        // still throws from List.get.
        return position < objects.size() ? objects.get(position) : null;
    }

    public void remove(T object) {

        // indexOf compares with equals, so only the first matching item is removed.
        int positionOfRemove = objects.indexOf(object);

        if (positionOfRemove != -1) {
            remove(positionOfRemove);
        }
    }

    public void moved(int fromPosition, int toPosition) {

        // remove returns the taken item, which is put back at toPosition in the already shortened
        // list: moving 0 to 2 in [a,b,c] gives [b,c,a].
        objects.add(toPosition, objects.remove(fromPosition));

        notifyItemMoved(fromPosition, toPosition);
    }

    public void clear() {

        // The count is read before clearing so that the reported range covers every old item: 7
        // items reports positions 0 to 6 as removed.
        notifyItemRangeRemoved(0, objects.size());
        objects.clear();
    }

    public List<T> getObjects() {

        return objects;
    }

    @Override
    public int getItemCount() {

        return size();
    }

    public boolean isEmpty() {

        return size() == 0;
    }

    public int size() {

        return objects.size();
    }
}
