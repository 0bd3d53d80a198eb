/*
 * Carries only the order id and adds no default user fields.
 */
package com.company.ralrotec.ui.cutprice.entity.request

class CutPayNowBean constructor(var orderId: String) {
}
