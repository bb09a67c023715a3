package com.norrito.azure.chd.client.models;

import java.util.List;

/*
 * Hotel data model class: a hotel with its supplier specific data and its
 * location as a legacy coordinate pair [longitude, latitude]
 */
public class Hotel extends BaseModel {

  private static final long serialVersionUID = 2870911954178409313L;

  /**
   * May hold several entries, one per supplier, for the same hotel.
   */
  private List<SupplierSpecificData> listOfSupplierSpecificData;

  private double[] location;

  public List<SupplierSpecificData> getListOfSupplierSpecificData() {
    return listOfSupplierSpecificData;
  }

  public void setListOfSupplierSpecificData(List<SupplierSpecificData> listOfSupplierSpecificData) {
    this.listOfSupplierSpecificData = listOfSupplierSpecificData;
  }

  public double[] getLocation() {
    return location;
  }

  public void setLocation(double[] location) {
    this.location = location;
  }
}
