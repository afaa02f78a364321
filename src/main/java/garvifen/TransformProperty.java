/*
 * Exposes the model's transform as an animatable property for the navigator's ObjectAnimator; each
 * animated value written is copied into the model through setTransform and followed by a render
 * request.
 */
package garvifen;

import android.util.Property;

class TransformProperty extends Property<NavigationModel, Transform> {
  final Navigator navigator;

  TransformProperty(Navigator navigator, Class<Transform> type, String name) {
    super(type, name);
    this.navigator = navigator;
  }

  @Override
  public Transform get(NavigationModel navigationModel) {
    return readTransform(navigationModel);
  }

  @Override
  public void set(NavigationModel navigationModel, Transform transform) {
    writeTransform(navigationModel, transform);
  }

  public Transform readTransform(NavigationModel model) {
    return model.getTransform();
  }

  public void writeTransform(NavigationModel model, Transform value) {
    model.setTransform(value);
    navigator.invalidateView();
  }
}
