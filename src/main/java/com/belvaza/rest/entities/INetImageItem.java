/*
 * A marker interface with no members; implementers only promise to be Serializable.
 */
package com.belvaza.rest.entities;

import java.io.Serializable;

public interface INetImageItem extends Serializable{
}
