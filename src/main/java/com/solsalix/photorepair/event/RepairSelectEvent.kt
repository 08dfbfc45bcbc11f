package com.solsalix.photorepair.event

/** Posted when the repair preview is left with back, so the gallery opens again. */
class RepairSelectEvent
