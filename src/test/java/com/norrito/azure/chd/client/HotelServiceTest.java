/*
 * Runs each HotelService method against an in-memory MongoDB server built from GeoMemoryBackend.
 * The Spring context connects to it through spring.data.mongodb.uri. Every test starts from the
 * same two saved hotels, london and paris, which share property code P2 under different suppliers,
 * and the server is shut down after the last test.
 */
package com.norrito.azure.chd.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norrito.azure.chd.client.models.Hotel;
import com.norrito.azure.chd.client.services.HotelService;

import de.bwaldvogel.mongo.MongoServer;

import java.util.Date;
import java.util.List;

import mongo.GeoMemoryBackend;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Sort;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/*
 * HotelServiceTest: each service job against the MongoDB stand-in
 */
@SpringBootTest(classes = HotelClientExample.class)
class HotelServiceTest {

  private static MongoServer server;

  @Autowired
  private HotelService service;

  private Hotel london;
  private Hotel paris;

  @DynamicPropertySource
  static void mongoUri(DynamicPropertyRegistry registry) {
    server = new MongoServer(new GeoMemoryBackend());
    // "/test" selects the database named test on the server's connection string.
    String uri = server.bindAndGetConnectionString() + "/test";
    registry.add("spring.data.mongodb.uri", () -> uri);
  }

  @AfterAll
  static void stopServer() {
    server.shutdown();
  }

  @BeforeEach
  void saveHotels() {
    // Clearing the store first means each test sees exactly these two hotels, whatever an earlier
    // test saved or deleted.
    service.deleteAll();
    london = service.save(HotelClientExample.hotel(-0.1276, 51.5072, "S1", "P1", "S2", "P2"));
    paris = service.save(HotelClientExample.hotel(2.3522, 48.8566, "S3", "P2"));
  }

  private static List<String> ids(List<Hotel> hotels) {
    return hotels.stream().map(Hotel::getId).toList();
  }

  @Test
  void findById() {
    assertEquals(london.getId(), service.findById(london.getId()).orElseThrow().getId());
    assertTrue(service.findById(" ").isEmpty());
  }

  @Test
  void findBySupplierIdAndPropertyCodeMatchesOneEntry() {
    assertEquals(london.getId(), service.findBySupplierIdAndPropertyCode("S1", "P1").orElseThrow().getId());
    // London has S1 and P2, but in different entries (S1/P1, S2/P2). The empty result shows that
    // the supplier and the code must match within one entry.
    assertTrue(service.findBySupplierIdAndPropertyCode("S1", "P2").isEmpty());
    assertTrue(service.findBySupplierIdAndPropertyCode(null, "P1").isEmpty());
  }

  @Test
  void findByAnySupplierAndPropertyCode() {
    assertEquals(List.of(london.getId(), paris.getId()), ids(service.findByAnySupplierAndPropertyCode("P2")));
    assertEquals(List.of(london.getId()), ids(service.findByAnySupplierAndPropertyCode("P1")));
  }

  @Test
  void findByLocationNearConvertsMilesAndChecksRanges() {
    // Heathrow is about 15 miles from central London, Paris about 213
    assertEquals(List.of(london.getId()), ids(service.findByLocationNear(-0.4543, 51.47, 20)));
    // Ten miles is short of London's roughly 15, so nothing is found. The 20-mile case above
    // therefore passes only if the radius is read as miles.
    assertEquals(List.of(), ids(service.findByLocationNear(-0.4543, 51.47, 10)));
    // Each value lies just past its bound: 180.5, -90.5 and 101.
    assertEquals("Longitude must be in range [-180,180]",
        assertThrows(IllegalArgumentException.class, () -> service.findByLocationNear(180.5, 0, 1)).getMessage());
    assertEquals("Latitude must be in range [-90,90]",
        assertThrows(IllegalArgumentException.class, () -> service.findByLocationNear(0, -90.5, 1)).getMessage());
    assertEquals("Radius must be in range [0,100]",
        assertThrows(IllegalArgumentException.class, () -> service.findByLocationNear(0, 0, 101)).getMessage());
  }

  @Test
  void findAllPagedAndSorted() {
    assertEquals(2, service.findAll().size());
    // Page 0 of size 1 is expected to hold london, the first hotel saved.
    assertEquals(List.of(london.getId()), ids(service.findAll(0, 1)));
    // The test expects paris's generated id to sort after london's.
    assertEquals(List.of(paris.getId()), ids(service.findAll(0, 1, Sort.by(Sort.Direction.DESC, "id"))));
  }

  @Test
  void saveKeepsStoredCreatedTime() {
    assertNotNull(london.getId());
    // The replacement has no supplier entries and location [0, 0], and its createdTime is 60000
    // ms, or one minute, later. The asserts below expect save to keep the stored createdTime but
    // replace the location.
    Hotel again = HotelClientExample.hotel(0, 0);
    again.setId(london.getId());
    again.setCreatedTime(new Date(london.getCreatedTime().getTime() + 60000));
    service.save(again);
    Hotel stored = service.findById(london.getId()).orElseThrow();
    assertEquals(london.getCreatedTime(), stored.getCreatedTime());
    assertEquals(0, stored.getLocation()[0]);
  }

  @Test
  void deleteAndDeleteAll() {
    assertTrue(service.delete(london));
    assertEquals(List.of(paris.getId()), ids(service.findAll()));
    service.deleteAll();
    assertTrue(service.findAll().isEmpty());
  }
}
