/*
 * Shows the client library in use: three hotels are saved through HotelService, the result of each
 * lookup is printed as the first property code plus the location of every hotel found, and each
 * saved hotel is then deleted. The try-with-resources block closes the Spring context once main
 * ends. HotelServiceTest reuses hotel() to build its fixtures.
 */
package com.norrito.azure.chd.client;

import com.norrito.azure.chd.client.models.CHDError;
import com.norrito.azure.chd.client.models.Hotel;
import com.norrito.azure.chd.client.models.SupplierSpecificData;
import com.norrito.azure.chd.client.services.HotelService;

import java.util.Arrays;
import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.domain.Sort;

/*
 * HotelClientExample: a caller of the CHD client library. Starts the Spring context
 * (spring.data.mongodb.uri, default localhost), saves a few hotels, prints what each
 * service call finds, then deletes them. The tests use this class as their configuration.
 */
@SpringBootApplication
public class HotelClientExample {

  public static void main(String[] args) {
    try (ConfigurableApplicationContext context = SpringApplication.run(HotelClientExample.class, args)) {
      HotelService service = context.getBean(HotelService.class);

      // London and Paris carry the same property code LON2 under different suppliers (S2, S3), so
      // the LON2 lookup below has two hotels it can return. The ids used later come from the
      // hotels that save returns.
      Hotel london = service.save(hotel(-0.1276, 51.5072, "S1", "LON1", "S2", "LON2"));
      Hotel heathrow = service.save(hotel(-0.4543, 51.4700, "S2", "LHR1"));
      Hotel paris = service.save(hotel(2.3522, 48.8566, "S1", "PAR1", "S3", "LON2"));

      print("findById", service.findById(london.getId()).stream().toList());
      print("findBySupplierIdAndPropertyCode(S1, LON1)",
          service.findBySupplierIdAndPropertyCode("S1", "LON1").stream().toList());
      print("findByAnySupplierAndPropertyCode(LON2)", service.findByAnySupplierAndPropertyCode("LON2"));
      print("findByLocationNear(-0.1276, 51.5072, 50)", service.findByLocationNear(-0.1276, 51.5072, 50));
      print("findAll", service.findAll());
      print("findAll(0, 2, createdTime desc)", service.findAll(0, 2, Sort.by(Sort.Direction.DESC, "createdTime")));
      // A 500-mile radius is above the 100-mile limit that HotelServiceTest expects, so an
      // IllegalArgumentException is expected here. Its message is wrapped in a CHDError with
      // BAD_ARGUMENT_ERROR and printed.
      try {
        service.findByLocationNear(-0.1276, 51.5072, 500);
      } catch (IllegalArgumentException e) {
        CHDError error = new CHDError(CHDError.ERROR_CODE.BAD_ARGUMENT_ERROR, e.getMessage());
        System.out.println("findByLocationNear(-0.1276, 51.5072, 500): CHDError " + error.getCode() + ": "
            + error.getMessage());
      }

      for (Hotel saved : List.of(london, heathrow, paris)) {
        System.out.println("delete " + saved.getId() + ": " + service.delete(saved));
      }
    }
  }

  /**
   * The varargs are read as supplierId, propertyCode pairs. An odd count drops the last lone value
   * because length / 2 truncates, so ("S1", "P1", "S2") gives one entry, and no codes gives an
   * empty list. Arrays.asList returns a fixed-size list backed by the array.
   */
  static Hotel hotel(double longitude, double latitude, String... supplierAndPropertyCodes) {
    Hotel hotel = new Hotel();
    hotel.setLocation(new double[] {longitude, latitude});
    SupplierSpecificData[] entries = new SupplierSpecificData[supplierAndPropertyCodes.length / 2];
    for (int i = 0; i < entries.length; i++) {
      entries[i] = new SupplierSpecificData();
      entries[i].setSupplierId(supplierAndPropertyCodes[2 * i]);
      entries[i].setPropertyCode(supplierAndPropertyCodes[2 * i + 1]);
    }
    hotel.setListOfSupplierSpecificData(Arrays.asList(entries));
    return hotel;
  }

  /**
   * Each hotel passed in needs at least one supplier entry, because only the first entry's
   * property code is printed.
   */
  private static void print(String call, List<Hotel> hotels) {
    System.out.print(call + ":");
    for (Hotel hotel : hotels) {
      System.out.print(" " + hotel.getListOfSupplierSpecificData().get(0).getPropertyCode() + "@"
          + Arrays.toString(hotel.getLocation()));
    }
    System.out.println();
  }
}
