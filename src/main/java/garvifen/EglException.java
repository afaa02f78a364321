/*
 * Runtime exception that carries an immutable copy of the EGL errors behind a failure.
 */
package garvifen;

import java.util.List;
import com.google.common.collect.ImmutableList;

public class EglException extends RuntimeException {
  private final ImmutableList<EglError> errors;

  public EglException(List<EglError> errors) {
    super(errors.toString());
    this.errors = ImmutableList.copyOf(errors);
  }

  public EglException(String string, List<EglError> errorStack) {
    super(string);
    this.errors = ImmutableList.copyOf(errorStack);
  }

  /**
   * An empty error list is reported as EGL_SUCCESS instead of throwing.
   */
  public EglError getFirstError() {
    if (errors.isEmpty())
      return EglError.EGL_SUCCESS;
    else
      return errors.get(0);
  }
}
