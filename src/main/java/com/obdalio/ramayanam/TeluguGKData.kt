package com.obdalio.ramayanam

/**
 * One category of the bundled JSON asset: its name, shown as the title, and its HTML desc.
 */
class TeluguGKData(val title: String, val desc: String)
