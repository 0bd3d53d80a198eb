/*
 * Declares an empty class with no fields, methods or behaviour at all.
 */
package com.company.ralrotec.ui.mine.entity.response

class Params
