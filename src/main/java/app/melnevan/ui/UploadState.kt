package app.melnevan.ui

/** Where the upload of a video attempt is: idle, compressing, uploading, or registering it. */
interface UploadState

/** Compressing (CompressionRatio) or uploading (LoadProgress), with the share done so far. */
interface Ratio : UploadState

data object Idle : UploadState

/** Video and thumbnail are uploaded; the attempt is being registered. */
data object ThumbnailDone : UploadState
