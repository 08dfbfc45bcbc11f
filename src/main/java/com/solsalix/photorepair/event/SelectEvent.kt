package com.solsalix.photorepair.event

/** Posted when the edit preview is left with back, so tab 1 replays the last pick. */
class SelectEvent
