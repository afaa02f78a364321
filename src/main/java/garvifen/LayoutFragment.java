/*
 * Fragment that inflates the layout whose resource id it was given in newInstance.
 */
package garvifen;

import com.google.common.base.Preconditions;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutFragment extends Fragment {
	public static LayoutFragment newInstance(int layoutId) {
		Bundle args = new Bundle();
		// Kept in the arguments bundle, which the framework restores when it recreates the
		// fragment.
		args.putInt("layout_id", layoutId);
		LayoutFragment fragment = new LayoutFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Bundle args = getArguments();
		int layoutId = -1;
		if (args != null) {
			layoutId = args.getInt("layout_id", -1);
		}

		// -1 marks missing arguments or key; inflating then fails fast with
		// IllegalArgumentException.
		Preconditions.checkArgument(layoutId != -1);
		return inflater.inflate(layoutId, container, false);
	}
}
