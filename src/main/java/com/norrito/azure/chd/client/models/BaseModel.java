package com.norrito.azure.chd.client.models;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.domain.Persistable;

/*
 * BaseModel: base type for the data models of CHD service.
 * A model is new until it has an id; createdTime is the time it was made.
 */
public abstract class BaseModel implements Persistable<String>, Serializable {

  private static final long serialVersionUID = 5402381743264183207L;

  @Id
  private String id;

  /**
   * Set when the object is built, not when it is saved.
   */
  private Date createdTime = new Date();

  @Override
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  @Override
  public boolean isNew() {
    // Spring Data inserts while this is true; giving a model an id before save makes the save
    // update the document with that id.
    return id == null;
  }

  public Date getCreatedTime() {
    return createdTime;
  }

  public void setCreatedTime(Date createdTime) {
    this.createdTime = createdTime;
  }
}
