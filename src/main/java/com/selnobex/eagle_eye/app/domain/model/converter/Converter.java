package com.selnobex.eagle_eye.app.domain.model.converter;

/**
 * Converts between a business type B and a DTO type D in both directions. Null converts to null;
 * subclasses only handle non-null values.
 */
public abstract class Converter<B, D> {

    public D fromBusiness(B business) {
        return business == null ? null : fromBusinessNullSafe(business);
    }

    public B fromDto(D dto) {
        return dto == null ? null : fromDtoNullSafe(dto);
    }

    protected abstract D fromBusinessNullSafe(B business);

    protected abstract B fromDtoNullSafe(D dto);
}
