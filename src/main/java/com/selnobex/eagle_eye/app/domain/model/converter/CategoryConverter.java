package com.selnobex.eagle_eye.app.domain.model.converter;

import com.selnobex.eagle_eye.app.domain.model.dto.CategoryDto;
import com.selnobex.eagle_eye.app.domain.model.entities.LeftMenuItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;

/**
 * A side menu item to the category the explorer opens for it: the item's type and source. The
 * reverse gives a plain item of that type and source.
 */
public class CategoryConverter extends Converter<LeftMenuItem, CategoryDto> {

    @Override
    protected CategoryDto fromBusinessNullSafe(LeftMenuItem item) {
        return new CategoryDto(item.getType(), item.getSource());
    }

    @Override
    protected LeftMenuItem fromDtoNullSafe(CategoryDto category) {
        LeftMenuItem item = new LeftMenuItem();
        item.setType(category.getType());
        item.setSource(category.getSource());
        return item;
    }
}
