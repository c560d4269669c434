package com.selnobex.eagle_eye.app.domain.model.converter;

import com.selnobex.eagle_eye.app.data.network.model.converter.IngestJobOperationConverter;
import com.selnobex.eagle_eye.app.data.network.response.control_api.ingest.IngestOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation;

import java.util.List;

/**
 * An ingest of the older device API to the app's job operation: the ingest is read as a job
 * (IngestJobOperationConverter), then as the app's job operation (JobOperationConverter).
 */
public class IngestOperationConverter extends Converter<JobFileOperation, IngestOperation> {

    private final IngestJobOperationConverter ingestJobConverter = new IngestJobOperationConverter();

    private final JobOperationConverter jobConverter;

    public IngestOperationConverter(String webDavPrefix, List<FileSource> fileSources,
                                    List<JobFileOperation> jobOperations) {
        this.jobConverter = new JobOperationConverter(webDavPrefix, fileSources, jobOperations);
    }

    @Override
    protected IngestOperation fromBusinessNullSafe(JobFileOperation operation) {
        return ingestJobConverter.fromBusiness(jobConverter.fromBusiness(operation));
    }

    @Override
    protected JobFileOperation fromDtoNullSafe(IngestOperation ingest) {
        return jobConverter.fromDto(ingestJobConverter.fromDto(ingest));
    }
}
