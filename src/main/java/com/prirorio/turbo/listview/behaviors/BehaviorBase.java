/*
 * Base for per-row list behaviors. It keeps the host list view plus enabled and paused flags, both
 * false at start. Subclasses implement applyBehavior to decorate one row cell for a data item.
 */
package com.prirorio.turbo.listview.behaviors;

import android.view.View;
import android.widget.ListView;

public abstract class BehaviorBase {
  private ListView listView;
  public BehaviorBase(ListView grid){
      this.listView = grid;
  }

  private boolean enabled =false;
  private boolean paused=false;

  public abstract void applyBehavior(View cell, Boolean cached, Object listDataItem);

  public Boolean getEnabled() {
    return enabled;
  }

  public ListView getListView() {
    return listView;
  }

  public Boolean getPaused() {
    return paused;
  }

  public void setEnabled(Boolean enabled) {
    this.enabled = enabled;
  }

  public void setListView(ListView listView) {
    this.listView = listView;
  }

  public void setPaused(Boolean paused) {
    this.paused = paused;
  }
}
