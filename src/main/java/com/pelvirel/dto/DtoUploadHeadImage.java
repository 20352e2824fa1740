package com.pelvirel.dto;

/**
 * The paths of an uploaded avatar.
 */
public class DtoUploadHeadImage extends DtoResult<DtoUploadHeadImage> {
    private static final long serialVersionUID = 1L;
    public String sourcePath;
    public String breviaryPath;
}
