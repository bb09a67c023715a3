package com.norrito.azure.chd.client.repositories;

import com.norrito.azure.chd.client.models.BaseModel;

import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.mongodb.repository.Query;

/*
 * BaseRepository: the base Mongo Repository object for CHD service.
 * Overrides findById with an explicit query on _id.
 */
public interface BaseRepository<T extends BaseModel> extends MongoRepository<T, String> {

  /**
   * Matches on _id only; an unknown id gives an empty Optional.
   */
  @Override
  @Query("{  _id: ?0}")
  public Optional<T> findById(String id);

}
