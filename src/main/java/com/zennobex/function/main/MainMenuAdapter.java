/*
 * RecyclerView adapter that shows a list of menu labels, each bound by a MenuViewHolder.
 */
package com.zennobex.function.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zennobex.vertex.R;

import java.util.ArrayList;
import java.util.List;

public class MainMenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {
  public void setItems(List<String> items) {
    // The caller's list is stored without copying, and a full rebind follows.
    mItems = items;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // The list starts empty, so the count is 0 until setItems is called.
    return mItems.size();
  }

  @Override
  public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent);
  }

  @Override
  public void onBindViewHolder(MenuViewHolder holder, int position) {
    holder.bind(mItems.get(position), position);
  }

  private MenuViewHolder createHolder(ViewGroup parent) {
    // The row is inflated against the parent with attachToRoot false, because RecyclerView
    // attaches it itself. The holder is also stored as the view's tag.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.dp,
            parent, false);
    MenuViewHolder holder = new MenuViewHolder(view);
    view.setTag(holder);
    return holder;
  }

  private List<String> mItems = new ArrayList<String>();
}
