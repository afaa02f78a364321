/*
 * Applies a snapshot of brush colors, start progress and radius to each stroke in a fixed list;
 * IntensityController posts it to the GL context.
 */
package garvifen;

import java.util.Iterator;
import com.google.common.collect.ImmutableList;

class StrokeUpdateTask implements Runnable {

	StrokeUpdateTask(IntensityController controller, ImmutableList strokeList, RgbaColor startColor, RgbaColor endColor, float startProgress, float brushRadius) {
		this.controller = controller;
		this.strokeList = strokeList;
		this.startColor = startColor;
		this.endColor = endColor;
		this.startProgress = startProgress;
		this.brushRadius = brushRadius;
	}

	@Override
	public void run() {
		Iterator iterator = strokeList.iterator();
		// Works like a for-each loop; an empty list updates nothing.
		do
		{
			if(!iterator.hasNext())
				break;
			Stroke stroke = (Stroke)iterator.next();
			stroke.setStartColor(startColor);
			stroke.setEndColor(endColor);
			stroke.setStartProgress(startProgress);
			stroke.setRadius(brushRadius);
			// The one brush value sets both radius and width.
			stroke.setWidth(brushRadius);
		} while(true);
	}

	final IntensityController controller;
	final float brushRadius;
	final float startProgress;
	final RgbaColor startColor;
	final RgbaColor endColor;
	final ImmutableList<Stroke> strokeList;
}
