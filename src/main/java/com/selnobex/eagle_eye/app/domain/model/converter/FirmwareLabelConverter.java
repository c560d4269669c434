/*
 * Copies each label field by field into a new list, keeping the list order, in either direction.
 * The DTO takes id, description and mandatory through its constructor and gets the selection
 * through a setter. The stored label takes all four values in its constructor.
 */
package com.selnobex.eagle_eye.app.domain.model.converter;

import com.selnobex.eagle_eye.app.domain.model.database.FirmwareLabelDb;
import com.selnobex.eagle_eye.app.domain.model.dto.FirmwareLabelDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored firmware labels (business) to the labels the firmware server lists (DTO) and back.
 */
public class FirmwareLabelConverter extends Converter<List<FirmwareLabelDb>, List<FirmwareLabelDto>> {

    @Override
    protected List<FirmwareLabelDto> fromBusinessNullSafe(List<FirmwareLabelDb> labels) {
        List<FirmwareLabelDto> result = new ArrayList<>();
        for (FirmwareLabelDb label : labels) {
            FirmwareLabelDto dto = new FirmwareLabelDto(label.getId(), label.getDescription(), label.isMandatory());
            // The selection is set after construction because the DTO constructor takes no
            // selection.
            dto.setSelected(label.isSelected());
            result.add(dto);
        }
        return result;
    }

    @Override
    protected List<FirmwareLabelDb> fromDtoNullSafe(List<FirmwareLabelDto> labels) {
        List<FirmwareLabelDb> result = new ArrayList<>();
        for (FirmwareLabelDto label : labels) {
            // A null element in the list throws NullPointerException here, as it does in the other
            // direction.
            result.add(new FirmwareLabelDb(label.getId(), label.getDescription(), label.getMandatory(), label.getSelected()));
        }
        return result;
    }
}
