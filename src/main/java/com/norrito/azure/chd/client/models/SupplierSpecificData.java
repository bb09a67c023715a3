/*
 * Holds one supplier's identifiers for a hotel as plain mutable fields. HotelRepository's queries
 * match supplierId and propertyCode inside a hotel's list of these.
 */
package com.norrito.azure.chd.client.models;

import java.io.Serializable;

/*
 * SupplierSpecificData data model class: holds supplier specific data for a
 * Hotel
 */
public class SupplierSpecificData implements Serializable {

  /**
   * Fixes the serialized form's version; changing it makes previously serialized instances fail to
   * deserialize.
   */
  private static final long serialVersionUID = 4617449577220076175L;

  private String supplierId;

  private String chainCode;

  private String propertyCode;

  public String getSupplierId() {
    return supplierId;
  }

  public void setSupplierId(String supplierId) {
    this.supplierId = supplierId;
  }

  public String getChainCode() {
    return chainCode;
  }

  public void setChainCode(String chainCode) {
    this.chainCode = chainCode;
  }

  public String getPropertyCode() {
    return propertyCode;
  }

  public void setPropertyCode(String propertyCode) {
    this.propertyCode = propertyCode;
  }
}
