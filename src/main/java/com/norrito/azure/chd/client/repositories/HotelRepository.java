/*
 * Declares Mongo queries that find hotels by their supplier-data list or by a circle around a
 * point.
 */
package com.norrito.azure.chd.client.repositories;

import com.norrito.azure.chd.client.models.Hotel;

import java.util.List;

import org.springframework.data.mongodb.repository.Query;

public interface HotelRepository extends BaseRepository<Hotel> {

  /**
   * $elemMatch requires supplierId and propertyCode to match within the same list element, not
   * across two different ones.
   */
  @Query("{ listOfSupplierSpecificData: { $elemMatch: { supplierId: ?0, propertyCode: ?1 } } }")
  public Hotel findBySupplierIdAndPropertyCode(String supplierId, String propertyCode);

  @Query("{ listOfSupplierSpecificData: { $elemMatch: { propertyCode: ?0 } } }")
  public List<Hotel> findByAnySupplierAndPropertyCode(String propertyCode);

  /**
   * Coordinates go longitude first, and the radius must already be in radians.
   */
  @Query("{ location: { $geoWithin: { $centerSphere: [ [ ?0, ?1 ], ?2 ] } } }")
  public List<Hotel> findByLocationNear(double longitude, double latitude, double radius);

}
