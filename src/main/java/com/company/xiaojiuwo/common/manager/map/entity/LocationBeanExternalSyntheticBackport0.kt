package com.company.xiaojiuwo.common.manager.map.entity

internal class LocationBeanExternalSyntheticBackport0
