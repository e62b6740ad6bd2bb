package dorlavia.co.uk.common;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: to be written (see the issues)
public class CertificateFireAlarmModification extends AppCompatActivity
{
}
