/*
 * Carries an optional exception, which only the one-argument constructor sets, and a message kept
 * apart from it; getErrorMessage returns that stored message, which is null until setErrorMessage
 * is called.
 */
package com.teltavex.fightsportsmax.domain.exception;

import android.support.annotation.NonNull;

public class DefaultErrorBundle implements ErrorBundle {

  private Exception exception;
  private String errorMsg;

  public DefaultErrorBundle(@NonNull Exception exception) {
    this.exception = exception;
  }

  public DefaultErrorBundle() {
  }

  @Override public Exception getException() {
    return this.exception;
  }

  @Override public String getErrorMessage() {
    if (this.exception != null) {
      this.exception.getMessage();
    }
    return this.errorMsg;
  }

  @Override
  public void setErrorMessage(String errorMessage) {

    this.errorMsg = errorMessage;
  }

  @Override
  public void setErrorTitle(String errorTitle) {

  }
}
