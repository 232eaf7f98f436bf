/*
 * Reads a failure's exception and message; sets its message and title.
 */
package com.teltavex.fightsportsmax.domain.exception;

public interface ErrorBundle {

  Exception getException();

  String getErrorMessage();
  void setErrorMessage(String errorMessage);

  void setErrorTitle(String errorTitle);
}
