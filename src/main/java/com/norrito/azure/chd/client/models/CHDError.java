/*
 * Carries the code and message describing a failed request. Codes come from the nested enum's
 * integers, and the no-argument constructor defaults to the generic code with the message "Error".
 */
package com.norrito.azure.chd.client.models;

import java.io.Serializable;

/*
 * CHDError data model class: includes the error details for the request
 */
public class CHDError implements Serializable {

  // Error codes
  public enum ERROR_CODE {
    DATABASE_ERROR(1),
    BAD_ARGUMENT_ERROR(2),
    GENERIC_ERROR(3);

    private final int value;

    private ERROR_CODE(final int newValue) {
      value = newValue;
    }

    public int getValue() {
      return value;
    }
  }

  /**
   * Stores the enum's integer rather than the enum, so getCode returns 1, 2 or 3 while setCode
   * takes an ERROR_CODE.
   */
  private int code;

  private String message;

  public CHDError() {
    this.code = ERROR_CODE.GENERIC_ERROR.getValue();
    this.message = "Error";
  }

  public CHDError(ERROR_CODE code, String message) {
    this.code = code.getValue();
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public void setCode(ERROR_CODE errorCode) {
    this.code = errorCode.getValue();
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

}
