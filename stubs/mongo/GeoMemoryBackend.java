/*
 * Stand-in for a MongoDB server (tests and the example only): mongo-java-server's
 * in-memory backend, plus the one query that it lacks,
 * { field: { $geoWithin: { $centerSphere: [ [ lng, lat ], radians ] } } },
 * matched on a legacy [lng, lat] pair by great-circle distance. The rest of a
 * query goes to the backend as it is. main serves it on 127.0.0.1 until stopped.
 */
package mongo;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.CollectionOptions;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.backend.memory.MemoryCollection;
import de.bwaldvogel.mongo.backend.memory.MemoryDatabase;
import de.bwaldvogel.mongo.bson.Document;

import java.util.List;
import java.util.Map;

public class GeoMemoryBackend extends MemoryBackend {

  public static void main(String[] args) throws InterruptedException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 27017;
    new MongoServer(new GeoMemoryBackend()).bind("127.0.0.1", port);
    System.out.println("MongoDB stand-in listening on 127.0.0.1:" + port);
    Thread.currentThread().join();
  }

  @Override
  public MemoryDatabase openOrCreateDatabase(String databaseName) {
    return new MemoryDatabase(databaseName, getCursorRegistry()) {
      @Override
      protected MemoryCollection openOrCreateCollection(String collectionName, CollectionOptions options) {
        return new MemoryCollection(this, collectionName, options, getCursorRegistry()) {
          @Override
          protected boolean documentMatchesQuery(Document document, Document query) {
            Document rest = new Document();
            for (Map.Entry<String, Object> entry : query.entrySet()) {
              Object condition = entry.getValue();
              if (condition instanceof Document && ((Document) condition).containsKey("$geoWithin")) {
                Document geoWithin = (Document) ((Document) condition).get("$geoWithin");
                // Only $centerSphere is read; $box, $polygon or $geometry under $geoWithin throw
                // here, unlike MongoDB, which supports them.
                List<?> centerSphere = (List<?>) geoWithin.get("$centerSphere");
                if (!withinSphere(document.get(entry.getKey()), (List<?>) centerSphere.get(0),
                    ((Number) centerSphere.get(1)).doubleValue())) {
                  return false;
                }
              } else {
                rest.put(entry.getKey(), condition);
              }
            }
            return super.documentMatchesQuery(document, rest);
          }
        };
      }
    };
  }

  // Great-circle distance in radians between two [lng, lat] pairs, by the haversine formula
  private static boolean withinSphere(Object point, List<?> center, double radians) {
    // A GeoJSON point document never matches here, unlike MongoDB.
    if (!(point instanceof List) || ((List<?>) point).size() != 2) {
      return false;
    }
    double lng1 = degreesToRadians((List<?>) point, 0);
    double lat1 = degreesToRadians((List<?>) point, 1);
    double lng2 = degreesToRadians(center, 0);
    double lat2 = degreesToRadians(center, 1);
    double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
        + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
    return 2 * Math.asin(Math.sqrt(a)) <= radians;
  }

  private static double degreesToRadians(List<?> pair, int index) {
    return Math.toRadians(((Number) pair.get(index)).doubleValue());
  }
}
