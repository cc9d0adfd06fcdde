/*
 * Serializable bean pairing an id and a symbol name with a raw byte array. The array is kept and
 * returned by reference, so later changes made by whoever holds it show through getData.
 */
package com.orange.dgil.bean;

import java.io.Serializable;
import java.util.Arrays;

public class Unpexbin implements Serializable {

  private static final long serialVersionUID = -206396666147429168L;

  private long id;
  private String symbolName;
  private byte data[];

  public Unpexbin() {
  }

  public Unpexbin(long id, String symbolName, byte[] data) {
    this.id = id;
    this.symbolName = symbolName;
    this.data = data;
  }

  public long getId() {
    return id;
  }

  public String getSymbolName() {
    return symbolName;
  }

  public byte[] getData() {
    return data;
  }

  @Override
  public String toString() {
    // Prints every byte of data, so the text grows with the array length; a null array prints as
    // "null".
    return "Unpexbin [id=" + id + ", symbolName=" + symbolName + ", data=" + Arrays.toString(data) + "]";
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setSymbolName(String symbolName) {
    this.symbolName = symbolName;
  }

  public void setData(byte[] data) {
    this.data = data;
  }

}
