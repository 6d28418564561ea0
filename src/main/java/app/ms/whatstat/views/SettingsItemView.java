/*
 * Reusable settings row that inflates view_settings_item into itself and binds its title, icon and
 * description views. The constructor fails fast if any of those views is missing. When the view
 * comes from XML, its icon, title and description attributes go through the same public setters
 * that code uses later, so hiding empty text is handled in one place.
 */
package app.ms.whatstat.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ms.whatstat.R;

import app.media.util.Util;

import app.ui.binding.InfoBinding;

public final class SettingsItemView extends ConstraintLayout {
  public InfoBinding binding;

  public SettingsItemView(@NonNull final Context context, @Nullable final AttributeSet attributeSet) {
    super(context, attributeSet, 0);
    // Inflated without attaching and then added, so the layout root becomes the single child of
    // this ConstraintLayout.
    final View view = LayoutInflater.from(context).inflate(R.layout.view_settings_item, this, false);
    addView(view);
    // Tracks the ID being looked up so the exception below names whichever view was missing first.
    int missingId = R.id.description;
    final TextView description = (TextView) view.findViewById(R.id.description);
    if (description != null) {
      missingId = R.id.icon;
      final AppCompatImageView icon = (AppCompatImageView) view.findViewById(R.id.icon);
      if (icon != null) {
        missingId = R.id.title;
        final TextView title = (TextView) view.findViewById(R.id.title);
        if (title != null) {
          binding = new InfoBinding((ConstraintLayout) view, title, icon, description);
        }
      }
    }
    if (binding == null) {
      // A view required by the layout was not found
      throw new NullPointerException("Missing required view with ID: "
          .concat(view.getResources().getResourceName(missingId)));
    }
    // Attributes are read only for XML inflation; the TypedArray is recycled once all three values
    // are read.
    if (attributeSet != null) {
      final TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
          R.styleable.SettingsItemView, 0, 0);
      // -1 is the no-icon default that setIcon checks for.
      setIcon(typedArray.getResourceId(R.styleable.SettingsItemView_icon, -1));
      setTitle(typedArray.getString(R.styleable.SettingsItemView_title));
      setDescription(typedArray.getString(R.styleable.SettingsItemView_description));
      typedArray.recycle();
    }
  }

  /**
   * A missing icon uses INVISIBLE, which keeps the icon's space in the layout so rows with and
   * without icons line up.
   */
  public final void setIcon(final int iconId) {
    if (iconId != -1) {
      binding.icon.setImageResource(iconId);
      Util.show(binding.icon);
    } else {
      binding.icon.setVisibility(View.INVISIBLE);
    }
  }

  public final void setDescription(@Nullable final String text) {
    // Null and "" are treated alike: the description view is hidden instead of shown empty.
    if (text == null || text.length() == 0) {
      Util.hide(binding.subtitleText);
      return;
    }
    binding.subtitleText.setText(text);
    Util.show(binding.subtitleText);
  }

  public final void setTitle(@Nullable final String text) {
    // Same rule as setDescription: empty or null text hides the title view.
    if (text == null || text.length() == 0) {
      Util.hide(binding.titleText);
      return;
    }
    binding.titleText.setText(text);
    Util.show(binding.titleText);
  }
}
