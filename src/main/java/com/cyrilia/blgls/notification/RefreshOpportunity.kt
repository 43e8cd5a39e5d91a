/*
 * Enumerates refresh moments; Init is the only value.
 */
package com.cyrilia.blgls.notification

enum class RefreshOpportunity {
    Init
}
