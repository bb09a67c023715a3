/*
 * Serves hotel lookups by id, by supplier and property code, and by distance from a point,
 * inheriting listing, saving and deletion from BaseService. Inputs are checked before
 * HotelRepository is queried. A null or blank id, or a null code, gives an empty Optional.
 * Out-of-range coordinates or radius throw IllegalArgumentException with a message naming the
 * valid range. The distance search takes a radius in miles and divides it by the earth's radius to
 * get radians.
 */
package com.norrito.azure.chd.client.services;

import com.norrito.azure.chd.client.models.Hotel;
import com.norrito.azure.chd.client.repositories.HotelRepository;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.logging.log4j.util.Strings;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/*
 * HotelService: main implementation for Hotel powered Services
 * Includes service specific finds
 */
@Service
public class HotelService extends BaseService<Hotel, HotelRepository> {

  /**
   * Dividing a radius in miles by this gives radians: 10 miles becomes 10 / 3963.2 ≈ 0.00252.
   */
  private static final double EARTH_RADIUS_IN_MILES = 3963.2;
  private static final double MAX_LATITUDE = 90;
  private static final double MIN_LATITUDE = -90;
  private static final double MAX_LONGITUDE = 180;
  private static final double MIN_LONGITUDE = -180;
  /**
   * Radius is whole miles and both bounds are inclusive, so 0 and 100 are accepted.
   */
  private static final int MIN_RADIUS = 0;
  private static final int MAX_RADIUS = 100;

  private static final String LATITUDE_ERROR = "Latitude must be in range [-90,90]";
  private static final String LONGITUDE_ERROR = "Longitude must be in range [-180,180]";
  /**
   * Built from the radius bounds, so it reads "Radius must be in range [0,100]".
   */
  private static final String RADIUS_ERROR = "Radius must be in range [" + MIN_RADIUS + "," + MAX_RADIUS + "]";

  /**
   * Set by Spring through field injection; an instance created with new has a null repository.
   */
  @Autowired
  private HotelRepository repository;

  public HotelRepository getRepository() {
    return repository;
  }

  public Optional<Hotel> findById(final String id) {
    // Whitespace-only ids count as blank and return empty without querying.
    if (!Objects.isNull(id) && !Strings.isBlank(id)) {
      return getRepository().findById(id);
    } else {
      return Optional.empty();
    }
  }

  public Optional<Hotel> findBySupplierIdAndPropertyCode(final String supplierId, final String propertyCode) {
    // Only null is rejected here, so empty strings still reach the query; a null result from the
    // repository becomes an empty Optional.
    if (!Objects.isNull(supplierId) && !Objects.isNull(propertyCode)) {
      return Optional.ofNullable(getRepository().findBySupplierIdAndPropertyCode(supplierId, propertyCode));
    } else {
      return Optional.empty();
    }
  }

  /**
   * The code is passed unchecked, and several hotels may match through different suppliers.
   */
  public List<Hotel> findByAnySupplierAndPropertyCode(final String propertyCode) {
    return getRepository().findByAnySupplierAndPropertyCode(propertyCode);
  }

  public List<Hotel> findByLocationNear(final double longitude, final double latitude, final int radius)
      throws IllegalArgumentException {
    // Checks run longitude, latitude, then radius, so only the first out-of-range value is
    // reported; the bounds themselves, such as -180 and 180, pass.
    if (Objects.isNull(longitude) || longitude > MAX_LONGITUDE || longitude < MIN_LONGITUDE) {
      throw new IllegalArgumentException(LONGITUDE_ERROR);
    } else if (Objects.isNull(latitude) || latitude > MAX_LATITUDE || latitude < MIN_LATITUDE) {
      throw new IllegalArgumentException(LATITUDE_ERROR);
    } else if (Objects.isNull(radius) || radius > MAX_RADIUS || radius < MIN_RADIUS) {
      throw new IllegalArgumentException(RADIUS_ERROR);
    } else {
      // $centerSphere expects the radius in radians
      return getRepository().findByLocationNear(longitude, latitude, radius / EARTH_RADIUS_IN_MILES);
    }
  }

}
