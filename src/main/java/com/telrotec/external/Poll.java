/*
 * Holds a poll record as a mutable serializable bean. Its fields are uuid, name and description
 * strings, an owner, a string map of fields, an Address, begin and end strings, a closed flag, a
 * result string and an int order. Instances are filled through setters or the eleven-argument
 * constructor and read through getters. equals and hashCode look only at uuid, name, description,
 * owner, fields, address, begin and end, so closed, result and order can change without affecting
 * equality or hash placement.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.Map;

public class Poll implements Serializable {
  /**
   * All fields have package access, so code in com.telrotec.external can set them directly and
   * bypass the setters.
   */
  String uuid;
  String name;
  String description;
  String owner;
  Map<String, String> fields;
  Address address;
  /**
   * begin and end are stored and compared as plain strings with no parsing, so any difference in
   * their text makes two polls unequal.
   */
  String begin;
  String end;
  boolean closed;
  String result;
  int order;

  public Poll() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Poll poll = (Poll) o;

    if (uuid != null ? !uuid.equals(poll.uuid) : poll.uuid != null) return false;
    if (name != null ? !name.equals(poll.name) : poll.name != null) return false;
    if (description != null ? !description.equals(poll.description) : poll.description != null) return false;
    if (owner != null ? !owner.equals(poll.owner) : poll.owner != null) return false;
    if (fields != null ? !fields.equals(poll.fields) : poll.fields != null) return false;
    // Address equality is delegated to Address.equals, whose definition decides whether polls with
    // separately built addresses match.
    if (address != null ? !address.equals(poll.address) : poll.address != null) return false;
    if (begin != null ? !begin.equals(poll.begin) : poll.begin != null) return false;
    // closed, result and order are left out of equals. A closed poll with a result therefore still
    // equals an open copy that has the same eight compared fields.
    return end != null ? end.equals(poll.end) : poll.end == null;

  }

  public Address getAddress() {
    return address;
  }

  public String getBegin() {
    return begin;
  }

  public String getDescription() {
    return description;
  }

  public String getEnd() {
    return end;
  }

  public Map<String, String> getFields() {
    return fields;
  }

  public String getName() {
    return name;
  }

  public int getOrder() {
    return order;
  }

  public String getOwner() {
    return owner;
  }

  public String getResult() {
    return result;
  }

  public String getUuid() {
    return uuid;
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, in the same order. Changing order or
    // closed keeps a poll findable in a hash set, while changing name does not.
    int result = uuid != null ? uuid.hashCode() : 0;
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + (owner != null ? owner.hashCode() : 0);
    result = 31 * result + (fields != null ? fields.hashCode() : 0);
    result = 31 * result + (address != null ? address.hashCode() : 0);
    result = 31 * result + (begin != null ? begin.hashCode() : 0);
    result = 31 * result + (end != null ? end.hashCode() : 0);
    return result;
  }

  public boolean isClosed() {
    return closed;
  }

  public void setAddress(Address address) {
    this.address = address;
  }

  public void setBegin(String begin) {
    this.begin = begin;
  }

  public void setClosed(boolean closed) {
    this.closed = closed;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setEnd(String end) {
    this.end = end;
  }

  public void setFields(Map<String, String> fields) {
    this.fields = fields;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public void setResult(String result) {
    this.result = result;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  @Override
  public String toString() {
    return "Poll{" +
        "uuid='" + uuid + '\'' +
        ", name='" + name + '\'' +
        ", description='" + description + '\'' +
        ", owner='" + owner + '\'' +
        ", fields=" + fields +
        ", address=" + address +
        ", begin='" + begin + '\'' +
        ", end='" + end + '\'' +
        ", closed=" + closed +
        ", result='" + result + '\'' +
        ", order=" + order +
        '}';
  }

  public Poll(String uuid, String name, String description, String owner, Map<String, String> fields, Address address, String begin, String end, boolean closed, String result, int order) {
    this.uuid = uuid;
    this.name = name;
    this.description = description;
    this.owner = owner;
    this.fields = fields;
    this.address = address;
    this.begin = begin;
    this.end = end;
    this.closed = closed;
    this.result = result;
    this.order = order;
  }
}
