/*
 * Binds the four views of a ListDropDownAdapter row into its ViewHolder fields by id, and can
 * release them again. The constructor finds each id in the source view and fails with an exception
 * naming the field if one is missing.
 */
package com.brirador.agent.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.agent.R;

public class ListDropDownAdapter$ViewHolder_ViewBinding<T extends ListDropDownAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ListDropDownAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.drop_down_item_text_first_split = Utils.findRequiredView(source, R.id.drop_down_item_text_first_split, "field 'drop_down_item_text_first_split'");
    target.drop_down_item_text = Utils.findRequiredViewAsType(source, R.id.drop_down_item_text, "field 'drop_down_item_text'", TextView.class);
    target.drop_down_item_text_middle_split = Utils.findRequiredView(source, R.id.drop_down_item_text_middle_split, "field 'drop_down_item_text_middle_split'");
    target.drop_down_item_text_last_split = Utils.findRequiredView(source, R.id.drop_down_item_text_last_split, "field 'drop_down_item_text_last_split'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind clears all four fields and then the target, so a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.drop_down_item_text_first_split = null;
    target.drop_down_item_text = null;
    target.drop_down_item_text_middle_split = null;
    target.drop_down_item_text_last_split = null;

    this.target = null;
  }
}
