package com.solsalix.photorepair.event

/** Tells registered screens that the VIP state has changed. */
class VipStateChangeEvent
