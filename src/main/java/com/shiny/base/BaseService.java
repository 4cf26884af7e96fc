/*
 * Empty base class; it declares no fields or methods.
 */
package com.shiny.base;

public class BaseService {
}
