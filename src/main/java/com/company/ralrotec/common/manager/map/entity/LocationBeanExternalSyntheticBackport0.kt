/*
 * Declares an empty internal class with no members or behavior.
 */
package com.company.ralrotec.common.manager.map.entity

internal class LocationBeanExternalSyntheticBackport0
