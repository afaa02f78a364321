/*
 * Keeps a set of views, ignoring duplicates, and marks one as selected while clearing the rest.
 */
package garvifen;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ViewSelection {
	private Set<View> views = new HashSet<>();

	public void addView(View view) {
		views.add(view);
	}

	public void addViews(List<View> views) {
		this.views.addAll(views);
	}

	public boolean containsView(View view) {
		return views.contains(view);
	}

	public void selectOnly(View selected) {
		for (View v : views) {
			// A view not in the set leaves every view unselected.
			v.setSelected(selected == v);
		}
	}
}
