package services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brateren.ServerCommand;

/**
 * Started by Intro at each launch: refreshes the cached "CategoriesNearBy" list and starts
 * MappingService.
 */
public class UpdateData extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new CategoriesUpdateTask(this).execute(ServerCommand.getCategoriesNearBy);
        startService(new Intent(this, MappingService.class));
        return super.onStartCommand(intent, flags, startId);
    }
}
