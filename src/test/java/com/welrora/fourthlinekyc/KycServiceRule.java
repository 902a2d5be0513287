package com.welrora.fourthlinekyc;

import com.welrora.host.KycServiceStandIn;

import org.junit.rules.ExternalResource;

import java.nio.file.Files;

/**
 * Runs the KYC service stand-in around a test class. As a class rule it starts before the
 * application is created, which reads the service's URL when it builds its repository.
 */
public class KycServiceRule extends ExternalResource {
    KycServiceStandIn service;

    @Override
    protected void before() throws Exception {
        service = KycServiceStandIn.start(Files.createTempDirectory("kyc-service").toFile());
    }

    @Override
    protected void after() {
        service.close();
    }
}
