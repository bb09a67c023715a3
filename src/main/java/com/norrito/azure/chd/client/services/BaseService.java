/*
 * Gives every service generic listing, paging, saving and deleting over the repository a subclass
 * returns from getRepository. Paged listing returns the page's content, or an empty list when the
 * repository returns no page. Saving a record that already exists copies the stored creation time
 * onto it before writing, so an update keeps the original value.
 */
package com.norrito.azure.chd.client.services;

import com.norrito.azure.chd.client.models.BaseModel;
import com.norrito.azure.chd.client.repositories.BaseRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

/*
 * BaseService: base type for Service classes in CHD service.
 * At present, a generic implementation for generic operations; findAll(with optional paging and sorting), save, deleteAll, delete
 */
public abstract class BaseService<T extends BaseModel, R extends BaseRepository<T>> {

  /**
   * Every other method reaches storage through this; HotelService returns its injected
   * HotelRepository.
   */
  public abstract R getRepository();

  public List<T> findAll() {
    return getRepository().findAll();
  }

  public List<T> findAll(final Integer page, final Integer size) {
    return findAll(page, size, null);
  }

  /**
   * Page is zero-based, so page 2 with size 10 returns items 20 to 29; a null page or size fails
   * when unboxed into PageRequest.of.
   */
  public List<T> findAll(final Integer page, final Integer size, final Sort sort) {
    if (sort == null) {
      Page<T> returnedPage = getRepository().findAll(PageRequest.of(page, size));

      if (null != returnedPage) {
        return returnedPage.getContent();
      }
    } else {
      Page<T> returnedPage = getRepository().findAll(PageRequest.of(page, size, sort));

      if (null != returnedPage) {
        return returnedPage.getContent();
      }
    }

    // Reached only when the repository returned a null page.
    return new ArrayList<>();
  }

  public T save(final T object) {
    // For a non-new object, the stored creation time replaces the incoming one; if no record with
    // that id exists, the object's own value is kept.
    if (!object.isNew()) {
      Optional<T> existingObjectOptional = getRepository().findById(object.getId());
      if (existingObjectOptional.isPresent()) {
        T existingObject = existingObjectOptional.get();
        object.setCreatedTime(existingObject.getCreatedTime());
      }
    }
    return getRepository().save(object);
  }

  public void deleteAll() {
    getRepository().deleteAll();
  }

  public Boolean delete(final T object) {
    try {
      getRepository().delete(object);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

}
